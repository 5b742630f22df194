package com.lordalix.hinote.been.netbeen;

/**
 * A device found on the network. Only PubDeviceArray names it, as its element type.
 */
public class NetDevice {
}
