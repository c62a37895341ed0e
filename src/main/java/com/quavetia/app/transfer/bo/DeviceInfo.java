/*
 * Holds a device's brand, device name and model. local() fills them from android.os.Build. Lombok
 * @Data generates the accessors, equals and hashCode, and the explicit toString takes the place of
 * Lombok's.
 */
package com.quavetia.app.transfer.bo;

import android.os.Build;

import lombok.Data;

@Data
public class DeviceInfo {

    public String brand;

    public String name;

    public String model;

    public static DeviceInfo local() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setName(Build.DEVICE);
        deviceInfo.setModel(Build.MODEL);
        return deviceInfo;
    }

    /**
     * The model is upper-cased, every match of the upper-cased brand is removed (replaceAll treats
     * it as a regex), and the result is trimmed. For example, brand "Nova" with model "nova 5 Pro"
     * gives "NOVA 5 PRO", then "5 PRO", then "Nova/5 PRO". With a null brand only the trimmed
     * model comes back, in its original case.
     */
    public String showName() {
        String brand = this.brand;
        String model = this.model;
        if (model == null) {
            model = "";
        }
        if (brand != null) {
            model = model.toUpperCase();
            model = model.replaceAll(brand.toUpperCase(), "");
        }
        model = model.trim();

        if (brand != null) {
            return brand + "/" + model;
        }
        return model;
    }

    @Override
    public String toString() {
        // Unset fields print as "null".
        return brand + " · " + model + " · " + name;
    }
}
