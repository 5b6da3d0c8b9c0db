// Stand-in for the client framework's message sending: records each sent text under its dialog id.
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class SendMessagesHelper {

    private static final HashMap<Integer, SendMessagesHelper> instances = new HashMap<>();

    public final HashMap<Long, ArrayList<String>> sentMessages = new HashMap<>();

    public static synchronized SendMessagesHelper getInstance(int account) {
        SendMessagesHelper instance = instances.get(account);
        if (instance == null) {
            instance = new SendMessagesHelper();
            instances.put(account, instance);
        }
        return instance;
    }

    public void sendMessage(String message, long peer, Object replyToMsg, Object webPage, boolean searchLinks,
                            ArrayList<?> entities, Object replyMarkup, HashMap<String, String> params, boolean notify, int scheduleDate) {
        // Only stores the text under peer; nothing is sent and every other argument is ignored.
        ArrayList<String> messages = sentMessages.get(peer);
        if (messages == null) {
            messages = new ArrayList<>();
            sentMessages.put(peer, messages);
        }
        messages.add(message);
    }
}
