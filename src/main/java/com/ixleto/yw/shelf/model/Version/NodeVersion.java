/*
 * Groups one catalog node's packages by the software version they target and picks the newest
 * package this device can use. putPkgVersion files each package under the SoftVersion entry with
 * the same number, creating that entry when none exists. getSuitableMaxPkgVersion then takes the
 * highest software version not above the installed one and asks that entry for its newest package.
 */
package com.ixleto.yw.shelf.model.Version;

import android.content.Context;

import com.ixleto.yw.util.DeviceInfo;

import java.util.ArrayList;

public class NodeVersion {
    public String ID;
    public ArrayList<SoftVersion> SoftVersionList;
    public PkgVersion CurrentPkgVersion;



    public NodeVersion() {
        this.ID = "";
        this.SoftVersionList = new ArrayList<>();
        this.CurrentPkgVersion=null;
    }

    public PkgVersion getSuitableMaxPkgVersion(Context ctx)
    {
        PkgVersion pkgMax=null;
        SoftVersion plgVs=null;
        int iSoftVersion=DeviceInfo.getSoftVersion(ctx);
        if(SoftVersionList!=null) {
            for (int i = 0; i < SoftVersionList.size(); i++) {
                SoftVersion tmp = SoftVersionList.get(i);
                // Entries for a newer software version than the installed one are skipped. With
                // version 5 installed and entries 3, 5 and 7, entry 5 is chosen; if every entry is
                // newer, the result is null.
                if(tmp.SoftVs<=iSoftVersion)
                {
                    if(plgVs==null)
                    {
                        plgVs=tmp;
                    }else if(plgVs.SoftVs<tmp.SoftVs)
                    {
                        plgVs=tmp;
                    }
                }

            }
        }
        if(plgVs!=null)
        {
            pkgMax=plgVs.getMaxPkgVersion();
        }
        return pkgMax;
    }

    public void putPkgVersion(PkgVersion pkgVersion)
    {
        // A package whose CatalogID differs from this node's ID, ignoring case, is dropped without
        // notice. A null package or a null CatalogID throws here.
        if(pkgVersion.CatalogID.equalsIgnoreCase(this.ID))
        {
            boolean bFlag=false;
            if(SoftVersionList==null) SoftVersionList=new ArrayList<>();

            for(int i=0;i<SoftVersionList.size();i++)
            {
                SoftVersion sftTmp= SoftVersionList.get(i);
                if(sftTmp.SoftVs==pkgVersion.SoftVersion)
                {
                    sftTmp.putPkgVersion(pkgVersion);
                    bFlag=true;
                    break;
                }
            }
            if(bFlag==false)
            {
                SoftVersion sft= new SoftVersion();
                sft.ID=pkgVersion.CatalogID;
                sft.SoftVs=pkgVersion.SoftVersion;
                sft.putPkgVersion(pkgVersion);
                SoftVersionList.add(sft);
            }
        }
    }
}
