// Replacement for the Aliyun player's InfoCode (com.aliyun.player, not served).
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition, BufferedPosition
}
