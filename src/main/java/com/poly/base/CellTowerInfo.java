/*
 * Holds one cell tower reading (signal strength in dBm, a '#'-joined identity key and a network
 * type) built from an Android CellInfo, and turns it into a JSONObject with keys id, ss and nt.
 * The CellInfo constructor picks a branch by subtype: GSM, WCDMA and LTE build the key through
 * buildCellId with six fields, and CDMA through formatKey with four. The no-arg constructor plus
 * the setters fill the same public fields by hand.
 */
package com.poly.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;

import org.json.JSONException;
import org.json.JSONObject;

public class CellTowerInfo {
  public static final String CELL_TOWER_INFO_TAG = "CellTowerInfo";
  /**
   * Integer.MAX_VALUE marks a failed read, and toJson then drops ss; the default of 0 is still
   * written.
   */
  public int signalStrength;
  // gsm: mobile country code + mobile network code + location area code + cell id
  // cdma: mobile country code + system id + network id + basestation id
  public String cellId;
  public int networkType;

  public CellTowerInfo() {}

  /**
   * Joins four values with '#', e.g. "us", 4, 7, 12 gives "us#4#7#12".
   */
  public String formatKey(String location, int systemId, int networkId, int basestationId) {
    StringBuilder builder = new StringBuilder();
    builder.append(location).append("#").append(systemId).append("#").append(networkId).append("#")
        .append(basestationId);
    return builder.toString();
  }

  public void setSignalStrength(int signalStrength) {
    this.signalStrength = signalStrength;
  }

  /**
   * Each branch copies baseApi into networkType; a CellInfo of any other subtype leaves every
   * field at its default, with cellId null.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) public CellTowerInfo(CellInfo tower,
      String networkCountryIso, String networkOperator, int baseApi) {
    if (tower instanceof CellInfoGsm) {
      networkType = baseApi;
      CellInfoGsm cell = (CellInfoGsm) tower;
      this.signalStrength = cell.getCellSignalStrength().getDbm();
      CellIdentityGsm gsmIdentity = cell.getCellIdentity();
      // GSM has no PSC or PCI, so the -1 and MAX_VALUE sentinels leave those two slots empty.
      cellId = buildCellId(networkCountryIso, networkOperator, gsmIdentity.getLac(),
          gsmIdentity.getCid(), -1, Integer.MAX_VALUE);
    } else if (tower instanceof CellInfoCdma) {
      networkType = baseApi;
      CellInfoCdma cell = (CellInfoCdma) tower;
      this.signalStrength = cell.getCellSignalStrength().getDbm();
      CellIdentityCdma cdmaIdentity = cell.getCellIdentity();
      // The CDMA key uses the country ISO with system, network and base-station ids, and omits
      // networkOperator.
      cellId = formatKey(networkCountryIso, cdmaIdentity.getSystemId(), cdmaIdentity.getNetworkId(),
          cdmaIdentity.getBasestationId());
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
        && tower instanceof CellInfoWcdma) {
      networkType = baseApi;
      CellInfoWcdma cell = (CellInfoWcdma) tower;
      this.signalStrength = cell.getCellSignalStrength().getDbm();
      CellIdentityWcdma wcdmaIdentity = cell.getCellIdentity();
      cellId = buildCellId(networkCountryIso, networkOperator, wcdmaIdentity.getLac(),
          wcdmaIdentity.getCid(), wcdmaIdentity.getPsc(), Integer.MAX_VALUE);
    } else if (tower instanceof CellInfoLte) {
      networkType = baseApi;
      CellInfoLte cell = (CellInfoLte) tower;
      this.signalStrength = cell.getCellSignalStrength().getDbm();
      CellIdentityLte cdmaIdentity = cell.getCellIdentity();
      // LTE places TAC and CI in the lac and cid slots, leaves PSC empty and fills PCI.
      cellId =
          buildCellId(networkCountryIso, networkOperator, cdmaIdentity.getTac(), cdmaIdentity.getCi(),
              -1, cdmaIdentity.getPci());
    }
  }

  /**
   * Always emits six fields with five '#'; e.g. "460", "01", 4096, 123, psc 300, pci MAX_VALUE
   * gives "460#01#4096#123#300#".
   */
  public String buildCellId(String mobileCountryCode, String mobileNetworkCode, int lac, int cid,
      int psc, int pci) {
    StringBuilder cellId = new StringBuilder();
    cellId.append(mobileCountryCode).append("#").append(mobileNetworkCode).append("#").append(lac)
        .append("#").append(cid).append("#").append((psc == -1 ? "" : psc)).append("#")
        // 加上PCI的信息,当pci的值为MAX_VALUE的时候，表示无效值，等同于pci无值.
        .append((pci == Integer.MAX_VALUE ? "" : pci));
    return cellId.toString();
  }

  public void setCellId(String cellId) {
    this.cellId = cellId;
  }

  public void setNetworkType(int networkType) {
    this.networkType = networkType;
  }

  /**
   * A JSONException is swallowed, so the caller gets whatever keys were put before the failure.
   */
  public JSONObject toJson() {
    JSONObject object = new JSONObject();
    try {
      object.put("id", cellId);
      if (signalStrength != Integer.MAX_VALUE) {
        // 如果信号强度获取失败, 则不写上ss这个key
        object.put("ss", signalStrength);
      }
      object.put("nt", networkType);
    } catch (JSONException e) {
    }
    return object;
  }
}
