/*
 * Names a list type of NetDevice whose element type stays readable through reflection on its
 * generic superclass.
 */
package com.lordalix.hinote.been;

import com.lordalix.hinote.been.netbeen.NetDevice;

import java.util.ArrayList;

public class PubDeviceArray extends ArrayList<NetDevice> {

}
