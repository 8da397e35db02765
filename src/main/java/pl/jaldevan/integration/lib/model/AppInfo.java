/*
 * Immutable pair of application name and version that Gson maps to the keys APPLICATION_NAME and
 * APPLICATION_VERSION. toString wraps both values in single quotes, so a null prints as 'null'.
 */
package pl.jaldevan.integration.lib.model;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("APPLICATION_NAME")
    public final String applicationName;

    @SerializedName("APPLICATION_VERSION")
    public final String applicationVersion;

    public AppInfo(String applicationName, String applicationVersion) {
        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
    }

    @Override
    public String toString() {
        return "AppInfo{"
                + "applicationName='" + applicationName + '\''
                + ", applicationVersion='" + applicationVersion + '\''
                + '}';
    }
}
