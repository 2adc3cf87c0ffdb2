/*
 * Holds one app name string, which callers read and replace through a getter and setter.
 */
package com.velsavia.voicesearch.Model;

public class ModelApp {
    String appname;

    public ModelApp(String appname) {
        this.appname = appname;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
