/*
 * Data-binding property id table holding only the catch-all id _all.
 */
package obveren.com.parent;

public class BR {
  public static final int _all = 0;
}
