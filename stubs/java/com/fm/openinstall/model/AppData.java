/* Stand-in for the OpenInstall SDK: the install data handed to the app (here always empty). */
package com.fm.openinstall.model;

public class AppData {

    private String data = "";

    public String getData() {
        return data;
    }
}
