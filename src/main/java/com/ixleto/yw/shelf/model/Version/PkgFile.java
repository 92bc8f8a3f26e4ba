/*
 * Describes one file inside a package version: its IDs, name, size as a long, download URL and
 * local path. All fields start empty or 0.
 */
package com.ixleto.yw.shelf.model.Version;

public class PkgFile {
    public String FileID;
    public String PkgID;
    public String Name;
    public long Size;
    public String AddDt;
    public String EditDt;
    public String Url;
    public String LocalPath;

    public PkgFile() {
        FileID="";
        PkgID="";
        Name="";
        Size=0;
        AddDt="";
        EditDt="";
        Url="";
        LocalPath="";
    }
}
