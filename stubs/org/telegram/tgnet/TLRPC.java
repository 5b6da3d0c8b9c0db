// Stand-in for the client framework's server types: a dialog, a chat and a secret chat, with the fields the screens read.
package org.telegram.tgnet;

public class TLRPC {

    public static class Dialog {
        public long id;
    }

    public static class Chat {
        public int id;
        public String title;
    }

    public static class EncryptedChat {
        public int id;
        public int user_id;
    }
}
