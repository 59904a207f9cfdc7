// Stand-in for the Getui push SDK's GTCmdMessage (com.igexin, a push service that can't be had
// here): the result of a command.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
