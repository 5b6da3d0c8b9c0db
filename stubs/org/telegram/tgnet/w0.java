// Stand-in for the client framework's dialog-list item; add marks an item that carries an ad.
package org.telegram.tgnet;

public class w0 extends TLRPC.Dialog {
    public boolean add;
}
