/*
 * One ChatKit message: id, text, sender and creation time, all stored in final fields by the
 * constructor and returned as they are. getUser narrows the return type to Author, which the IUser
 * contract allows.
 */
package obveren.com.fragmentsbottom;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;

/**
 * One chat message.
 */
public class Message implements IMessage {

    private final String id;
    private final String text;
    private final Author user;
    private final Date createdAt;

    public Message(String id, String text, Author user, Date createdAt) {
        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Author getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }
}
