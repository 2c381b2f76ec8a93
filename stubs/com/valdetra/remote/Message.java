// Stand-in for the car platform's IPC message (com.valdetra.remote.Message): one message of a
// platform module, a code saying what it carries and its integer payload.
package com.valdetra.remote;

public class Message {
    public final int code;
    public final int[] ints;

    public Message(int code, int... ints) {
        this.code = code;
        this.ints = ints;
    }
}
