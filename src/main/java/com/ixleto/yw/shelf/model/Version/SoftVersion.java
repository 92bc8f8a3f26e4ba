/*
 * Holds the packages released for one software version number and returns the one with the highest
 * PkgVersion.
 */
package com.ixleto.yw.shelf.model.Version;

import java.util.ArrayList;

public class SoftVersion {
    public String ID;
    public int SoftVs;
    public ArrayList<PkgVersion> PkgVersionList;

    public SoftVersion()
    {
        this.ID = "";
        this.SoftVs = 1;
        this.PkgVersionList = new ArrayList<>();
    }

    public PkgVersion getMaxPkgVersion()
    {
        PkgVersion pkgMax=null;
        if(PkgVersionList!=null)
        {
            for(int i=0;i<PkgVersionList.size();i++)
            {
                PkgVersion tmp= PkgVersionList.get(i);
                // The first element seeds the maximum. Because the comparison is strict, packages
                // numbered 4, 9 and 9 return the first 9, and an empty or null list returns null.
                if(pkgMax==null)
                {
                    pkgMax=tmp;
                }else if(pkgMax.PkgVersion<tmp.PkgVersion)
                {
                    pkgMax=tmp;
                }
            }

        }
        return  pkgMax;
    }

    public void putPkgVersion(PkgVersion packversion)
    {
        // Recreates the list if it was set to null. Packages are appended with no check for
        // duplicates.
        if(PkgVersionList==null)
        {
            PkgVersionList=new ArrayList<>();
        }
        PkgVersionList.add(packversion);
    }
}
