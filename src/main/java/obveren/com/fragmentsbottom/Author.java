/*
 * A chat user for ChatKit made of an id and a display name, both fixed at construction; getAvatar
 * returns null, so no avatar address is ever supplied.
 */
package obveren.com.fragmentsbottom;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * A side of the chat: the parent or the school.
 */
public class Author implements IUser {

    private final String id;
    private final String name;

    public Author(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return null;
    }
}
