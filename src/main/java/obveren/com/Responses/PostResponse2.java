package obveren.com.Responses;

/**
 * Answer of updateProfile: DetailResponse's shape, data carrying parentImage.
 */
public class PostResponse2 extends DetailResponse {
}
