/*
 * Holds the connection, login, CDN and video encoding parameters for a replay session and carries
 * them between Android components as a Parcelable. The class's only constructor reads a Parcel and
 * is called by ReplaySettingsCreator. writeToParcel writes the same seventeen fields back in the
 * same order. Most values are read-only. Only bit rate, frame rate, key frame interval and scale
 * have setters, so those are the values a caller can adjust before passing the object on.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Replay session settings
 */
public class ReplaySettings implements Parcelable{

    /**
     * Shared creator that Android's Parcel machinery uses to rebuild instances; it delegates to
     * the protected constructor below.
     */
    public static final Creator<ReplaySettings> CREATOR = new ReplaySettingsCreator();
    private String applicationName;
    private int bitRate;
    private String codec;
    private int frameRate;
    private String host;
    private int keyFrameInterval;
    private String login;
    private String cdnBaseUrl;
    private String cdnFileExtension;
    private String cdnNoReplayExtension;
    private String shareBaseUrl;
    private boolean betaEnabled;
    private String networkProtocol;
    private String password;
    private String port;
    private String scale;
    private String streamingProtocol;

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not the declaration
     * order: the CDN and share fields come after streamingProtocol, and betaEnabled is last.
     * Reordering either method without the other shifts every later read onto the wrong value.
     */
    protected ReplaySettings(Parcel in) {
        applicationName = in.readString();
        bitRate = in.readInt();
        codec = in.readString();
        frameRate = in.readInt();
        host = in.readString();
        keyFrameInterval = in.readInt();
        login = in.readString();
        networkProtocol = in.readString();
        password = in.readString();
        // Port is carried as a String rather than an int, so it must be read with readString to
        // stay aligned with the writer.
        port = in.readString();
        scale = in.readString();
        streamingProtocol = in.readString();
        cdnBaseUrl = in.readString();
        cdnFileExtension = in.readString();
        cdnNoReplayExtension = in.readString();
        shareBaseUrl = in.readString();
        // Booleans travel as a single byte, and any nonzero byte means true, matching the 1 or 0
        // written in writeToParcel.
        betaEnabled = in.readByte() != 0;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static accessor for the same CREATOR instance, for callers that use a getter rather than the
     * field.
     */
    public static Creator<ReplaySettings> getCREATOR() {
        return CREATOR;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public boolean getBetaEnabled() {
        return betaEnabled;
    }

    public int getBitRate() {
        return bitRate;
    }

    public String getCdnBaseUrl() {
        return cdnBaseUrl;
    }

    public String getCdnFileExtension() {
        return cdnFileExtension;
    }

    public String getCdnNoReplayExtension() {
        return cdnNoReplayExtension;
    }

    public String getCodec() {
        return codec;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public String getHost() {
        return host;
    }

    public int getKeyFrameInterval() {
        return keyFrameInterval;
    }

    public String getLogin() {
        return login;
    }

    public String getNetworkProtocol() {
        return networkProtocol;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    public String getScale() {
        return scale;
    }

    public String getShareBaseUrl() {
        return shareBaseUrl;
    }

    public String getStreamingProtocol() {
        return streamingProtocol;
    }

    /**
     * Setters exist only for the encoding parameters. They change this object alone, and the new
     * value is included in any later writeToParcel.
     */
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    @Override
    public String toString() {
        // Builds one line of label and value pairs by concatenating the pieces in a fixed order,
        // each followed by a space. Null strings appear as the text null, booleans as true or
        // false, and the result ends with a trailing space.
        String stringRepresentation = "";

        String applicationNameString = "application name: " + this.applicationName + " ";
        String bitRateString = "bit rate: " + this.bitRate + " ";
        String codecString = "codec: " + this.codec + " ";
        String frameRateString = "frame rate: " + this.frameRate + " ";
        String hostString = "host: " + this.host + " ";
        String keyFrameIntervalString = "key frame rate: " + this.keyFrameInterval + " ";
        String loginString = "login: " + this.login + " ";
        String networkProtocolString = "network protocol: " + this.networkProtocol + " ";
        String passwordString = "password: " + this.password + " ";
        String portString = "port: " + this.port + " ";
        String scaleString = "scale: " + this.scale + " ";
        String streamingProtocolString = "streaming protocol: " + this.streamingProtocol + " ";
        String cdnBaseUrlString = "cdn base url" + this.cdnBaseUrl + " ";
        String cdnNoReplayExtensionString = "cdn no replay extension: " + this.cdnNoReplayExtension + " ";
        String cdnFileExtensionString = "cdn file externsion: " + this.cdnFileExtension + " ";
        String shareBaseUrlString = "share base url: " + this.shareBaseUrl + " ";
        String betaEnabledString = "beta enabled: " + this.betaEnabled + " ";

        stringRepresentation = stringRepresentation.concat(applicationNameString);
        stringRepresentation = stringRepresentation.concat(bitRateString);
        stringRepresentation = stringRepresentation.concat(codecString);
        stringRepresentation = stringRepresentation.concat(frameRateString);
        stringRepresentation = stringRepresentation.concat(hostString);
        stringRepresentation = stringRepresentation.concat(keyFrameIntervalString);
        stringRepresentation = stringRepresentation.concat(loginString);
        stringRepresentation = stringRepresentation.concat(networkProtocolString);
        stringRepresentation = stringRepresentation.concat(passwordString);
        stringRepresentation = stringRepresentation.concat(portString);
        stringRepresentation = stringRepresentation.concat(scaleString);
        stringRepresentation = stringRepresentation.concat(streamingProtocolString);
        stringRepresentation = stringRepresentation.concat(cdnBaseUrlString);
        stringRepresentation = stringRepresentation.concat(cdnNoReplayExtensionString);
        stringRepresentation = stringRepresentation.concat(cdnFileExtensionString);
        stringRepresentation = stringRepresentation.concat(shareBaseUrlString);
        stringRepresentation = stringRepresentation.concat(betaEnabledString);

        return stringRepresentation;
    }

    /**
     * The write order must stay in step with the Parcel constructor; the flags argument is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationName);
        dest.writeInt(bitRate);
        dest.writeString(codec);
        dest.writeInt(frameRate);
        dest.writeString(host);
        dest.writeInt(keyFrameInterval);
        dest.writeString(login);
        dest.writeString(networkProtocol);
        dest.writeString(password);
        dest.writeString(port);
        dest.writeString(scale);
        dest.writeString(streamingProtocol);
        dest.writeString(cdnBaseUrl);
        dest.writeString(cdnFileExtension);
        dest.writeString(cdnNoReplayExtension);
        dest.writeString(shareBaseUrl);
        // Encodes betaEnabled as 1 or 0 so the constructor's nonzero test restores it.
        dest.writeByte((byte) (betaEnabled ? 1 : 0));
    }
}
