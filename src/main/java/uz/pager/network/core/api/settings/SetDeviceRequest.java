/*
 * Sends device details under one of three constructor ids, and the id decides which fields travel.
 * Id 944310880 sends three strings and the device token. Id 1048359345 sends only the three
 * strings. Id 1013700739 sends only the token. Only the first variant has a factory here. readBody
 * and writeBody switch on the same ids, and each case keeps the same field order on both sides.
 */
package uz.pager.network.core.api.settings;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.DeviceToken;

public class SetDeviceRequest extends StreamObject {

    public String clientName;
    public String deviceName;
    public String deviceOSVersion;
    public DeviceToken deviceToken;

    /**
     * Builds the full variant, which carries every field.
     */
    public static SetDeviceRequest create(String clientName, String deviceName, String deviceOSVersion, DeviceToken deviceToken) {
        SetDeviceRequest request = new SetDeviceRequest();
        request.id = 944310880;
        request.clientName = clientName;
        request.deviceName = deviceName;
        request.deviceOSVersion = deviceOSVersion;
        request.deviceToken = deviceToken;
        return request;
    }

    @Override
    protected void readBody(StreamData data) {
        // For each id, the field order here must match the matching case in writeBody.
        switch ((int) id) {
            case 944310880:
                clientName = data.readString();
                deviceName = data.readString();
                deviceOSVersion = data.readString();
                deviceToken = data.readObject(DeviceToken.class);
                break;

            case 1048359345:
                clientName = data.readString();
                deviceName = data.readString();
                deviceOSVersion = data.readString();
                break;

            case 1013700739:
                deviceToken = data.readObject(DeviceToken.class);
                break;

            default:
                // Any other id throws NoClassDefFoundError, and the read stops.
                throw new NoClassDefFoundError();
        }
    }

    @Override
    public void writeBody(StreamData data) {
        // No default branch exists here, so an unknown id writes an empty body.
        switch ((int) id) {
            case 944310880:
                data.writeUtf8String(clientName).writeUtf8String(deviceName).writeUtf8String(deviceOSVersion).writeObject(deviceToken);
                break;

            case 1048359345:
                data.writeUtf8String(clientName).writeUtf8String(deviceName).writeUtf8String(deviceOSVersion);
                break;

            case 1013700739:
                // In this case the token writes itself through its own serialize call.
                deviceToken.serialize(data);
                break;
        }
    }

    @Override
    public String toString() {
        // Prints the raw numeric id, not a variant name, along with every field whatever the id.
        return "SetDeviceRequest{" +
                "constructor=" + id +
                ", clientName='" + clientName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceOSVersion='" + deviceOSVersion + '\'' +
                ", deviceToken=" + deviceToken +
                '}';
    }
}
