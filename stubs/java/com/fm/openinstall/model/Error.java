/* Stand-in for the OpenInstall SDK: the failure of an install-data query (the stand-in never fails). */
package com.fm.openinstall.model;

public class Error {
}
