/*
 * Runs a one-to-one chat between the parent and the school over PubNub, shown with ChatKit's
 * message list and input. onCreateView builds a new PubNub client under the parent's uuid,
 * subscribes it to the parent's private channel, loads that channel's history into the list and
 * wires the input to submitUpdate; onDestroyView destroys the client. Live messages from other
 * publishers are added at the newest end of the list as the school's, while a sent message is
 * added only once its publish succeeds. Every change to the adapter made from a PubNub callback is
 * passed to the activity's UI thread.
 */
package obveren.com.fragmentsbottom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNFetchMessageItem;
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.R;

public class FragmentMessagerie extends Fragment {
    /**
     * Created in onCreateView; submitUpdate and every PubNub callback use it, so none of them may
     * run before the view is built.
     */
    protected MessagesListAdapter<Message> messagesAdapter;
    /**
     * A new client is made for each view and destroyed in onDestroyView.
     */
    private PubNub pubnub;
    /**
     * Set to private.<schoolId>.<parentId> in onCreateView; publishing, subscribing and fetching
     * history all use this one channel.
     */
    private String theChannel = "";

    private TextView messagesText;
    private EditText entryUpdateText;

    private MessageInput messageInput;

    /**
     * Its id is the client uuid, which the live filter and the history loop compare publishers
     * against; authorSchool is given every other message.
     */
    private Author authorParent;
    private Author authorSchool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** The adapter is changed only on the UI thread, and only while the tab is shown. */
    private void runOnUiThreadWhileShown(Runnable change) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(change);
        }
    }

    /**
     * Publishes {"text": ...}. The message is added locally only after the publish succeeds; when
     * it fails, the text goes back into the input and a toast says so. The subscription drops the
     * echo of our own message, so it is not shown twice.
     */
    protected void submitUpdate(String message_text) {

        // Only a text property is sent. Live messages are read by the same key, and history treats
        // a missing key as empty text.
        JsonObject update = new JsonObject();

        update.addProperty("text", message_text);

        pubnub.publish().
                channel(theChannel).
                message(update).async(new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
                // The tab may have been left before the answer came.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The text is restored because ChatKit has already cleared the input after
                // onSubmit returned true.
                if (status.isError()) {
                    status.getErrorData().getThrowable().printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageInput.getInputEditText().setText(message_text);
                            Utils.showShortToastMessageOnActivity(activity, activity.getString(R.string.internet_message));
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The local copy's id is the current time in text form and its date is
                            // now, not the server timetoken; the second argument asks the list to
                            // scroll to it.
                            messagesAdapter.addToStart(
                                    new Message(new Timestamp(System.currentTimeMillis()).toString(), message_text, authorParent, new Date()),true
                            );
                        }
                    });
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_messagerie,container,false);

        // Both ids go into the client uuid, the channel name and the school author's id.
        String parent_id = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId,getContext());
        String school_id = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId,getContext());

        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
        pnConfiguration.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
        // For example, school 3 and parent 8 give the uuid parent_3_8 and the channel private.3.8.
        pnConfiguration.setUuid("parent_" + school_id + "_" + parent_id);
        // The chat.origin setting, when given, points the client at another chat service over http.
        String chatOrigin = System.getProperty("chat.origin");
        if (chatOrigin != null) {
            pnConfiguration.setOrigin(chatOrigin);
            pnConfiguration.setSecure(false);
        }

        theChannel = "private." + school_id + "." + parent_id;

        pubnub = new PubNub(pnConfiguration);

        authorParent = new Author(pnConfiguration.getUuid(), "");
        // Every message not published under the parent's uuid is shown under this one fixed id,
        // whoever actually published it.
        authorSchool = new Author("school_"+ school_id, "");

        pubnub.addListener(new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus pnStatus) {

            }

            @Override
            public void message(PubNub pubnub, PNMessageResult pnMessageResult) {

                // getAsJsonObject throws IllegalStateException when a message is not a JSON
                // object.
                JsonObject update = pnMessageResult.getMessage().getAsJsonObject();
                String tmstmp = pnMessageResult.getTimetoken().toString();
                // timetoken is in 100ns units; dropping the last 4 digits gives milliseconds
                Timestamp ts = new Timestamp(Long.parseLong(tmstmp.substring(0, tmstmp.length() - 4)));

                // Because this matches on the uuid, every live message published under this
                // parent's uuid is skipped, not only the one this client has just sent.
                if (pnMessageResult.getPublisher().equals(authorParent.getId())) {
                    return;
                }

                final Message newMessage = new Message(pnMessageResult.getTimetoken().toString(),
                        update.get("text").getAsString(),
                        authorSchool,
                        new Date(ts.getTime()));

                runOnUiThreadWhileShown(new Runnable() {
                    @Override
                    public void run() {
                        // The second argument asks the list to scroll to the new message.
                        messagesAdapter.addToStart(newMessage,true);
                        messagesAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult pnPresenceEventResult) {

            }

            @Override
            public void signal(PubNub pubnub, PNSignalResult pnSignalResult) {

            }

            @Override
            public void uuid(PubNub pubnub, PNUUIDMetadataResult pnUUIDMetadataResult) {

            }

            @Override
            public void channel(PubNub pubnub, PNChannelMetadataResult pnChannelMetadataResult) {

            }

            @Override
            public void membership(PubNub pubnub, PNMembershipResult pnMembershipResult) {

            }

            @Override
            public void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult) {

            }

            @Override
            public void file(PubNub pubnub, PNFileEventResult pnFileEventResult) {

            }
        });

        // The listener is registered before subscribing, so it is in place when delivery starts.
        pubnub.subscribe().channels(Arrays.asList(theChannel)).execute();

        MessagesList messagesList =(MessagesList) view.findViewById(R.id.messagesList);

        // ChatKit compares each message's author id with this sender id to draw it as outgoing or
        // incoming, so only the parent's messages appear as outgoing.
        messagesAdapter = new MessagesListAdapter<>(pnConfiguration.getUuid(), null);
        messagesList.setAdapter(messagesAdapter);

        /*
        messages view
         */
        messageInput =(MessageInput)view.findViewById(R.id.message_input);

        messageInput.setInputListener(new MessageInput.InputListener() {
            @Override
            public boolean onSubmit(CharSequence input) {

                submitUpdate(
                        messageInput.getInputEditText().getText().toString()
                );

                // Returning true tells ChatKit the input was accepted, and ChatKit then clears the
                // field.
                return true;
            }
        });

        // getChannels maps each requested channel name to its stored items; only theChannel is
        // requested here.
        pubnub.fetchMessages().channels(Arrays.asList(theChannel)).async(new PNCallback<PNFetchMessagesResult>() {
            @Override
            public void onResponse(PNFetchMessagesResult result, PNStatus status) {
                if (!status.isError()) {
                    Map<String, List<PNFetchMessageItem>> msgs = result.getChannels();
                    for (String channel : msgs.keySet()) {
                        List<PNFetchMessageItem> itemlist = msgs.get(channel);
                        List<Message> old_messages = new ArrayList<Message>();
                        for (PNFetchMessageItem msg : itemlist) {
                            JsonElement jsonElement = msg.getMessage().getAsJsonObject().get("text");
                            String message_text = "";
                            if (jsonElement != null) {
                                // the string's own text, with no quotes or escapes
                                message_text = jsonElement.getAsString();
                            }

                            // History items are attributed by uuid: the parent's own uuid keeps
                            // the parent author, and any other uuid is shown as the school.
                            Author message_author = authorSchool;

                            if (msg.getUuid().equals(authorParent.getId())) {
                                message_author = authorParent;
                            }

                            String tmstmp = msg.getTimetoken().toString();
                            // For example, a timetoken of 15000000000001234 becomes 1500000000000
                            // milliseconds.
                            Timestamp ts = new Timestamp(Long.parseLong(tmstmp.substring(0, tmstmp.length() - 4)));

                            old_messages.add(new Message(msg.getTimetoken().toString(), message_text, message_author, new Date(ts.getTime())));
                        }

                        runOnUiThreadWhileShown(new Runnable() {
                            @Override
                            public void run() {
                                // The second argument asks the adapter to reverse the batch before
                                // appending it at the older end of the list.
                                messagesAdapter.addToEnd(old_messages,true);
                                messagesAdapter.notifyDataSetChanged();
                            }
                        });
                    }


                } else {
                    // A failed history fetch only prints to standard error, and no old messages
                    // are added to the list.
                    System.err.println("Handling error");
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView creates and subscribes a new client, so destroying it here ends that
        // client's subscription before a later view makes another.
        pubnub.destroy();
    }
}
