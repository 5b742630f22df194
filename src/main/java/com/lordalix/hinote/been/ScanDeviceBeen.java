/*
 * Holds a device's MAC address and name, bound to the JSON keys MAC_Address and Device_Name by
 * @JsonProperty.
 */
package com.lordalix.hinote.been;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ScanDeviceBeen  {
    @JsonProperty("MAC_Address")
    private String MAC_Address;

    public String getMAC_Address() {
        return MAC_Address;
    }

    public void setMAC_Address(String MAC_Address) {
        this.MAC_Address = MAC_Address;
    }

    public String getDevice_Name() {
        return Device_Name;
    }

    public void setDevice_Name(String Device_Name) {
        this.Device_Name = Device_Name;
    }

    @JsonProperty("Device_Name")
    private String Device_Name;
}
