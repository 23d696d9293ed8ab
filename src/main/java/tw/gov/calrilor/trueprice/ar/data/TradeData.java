/*
 * Holds one record as a plain mutable bean whose Identifiable contract is met by the _id pair of
 * accessors. The ID field and every String column sit beside _id with a getter and setter each. No
 * accessor converts, checks or derives anything, so each getter returns exactly what its setter
 * last stored, or null if nothing was set. The fields are protected, so subclasses can read and
 * write them directly and bypass the accessors.
 */
package tw.gov.calrilor.trueprice.ar.data;

import grandroid.database.Identifiable;
import grandroid.database.Table;

/**
 * The annotation's name is LocationData, not the class name, so any lookup driven by this
 * annotation targets LocationData; renaming the class leaves that name unchanged.
 */
@Table("LocationData")
public class TradeData implements Identifiable {

	/**
	 * This key is separate from ID below: set_id never changes ID and setID never changes _id, so
	 * code that needs both must set both.
	 */
	protected Integer _id;
	/**
	 * The Identifiable interface requires these two overrides, which only read and write _id.
	 */
	@Override
	public Integer get_id() {
		return _id;
	}
	@Override
	public void set_id(Integer _id) {
		this._id = _id;
	}

	/**
	 * Being a boxed Integer, ID can be null; unboxing a null ID into an int throws
	 * NullPointerException.
	 */
	protected Integer ID;
	/**
	 * This field and every field after it is a String, so values are kept as text and numeric or
	 * date-looking values are never parsed here.
	 */
	protected String SOURCETYPE;
	protected String CASETYPE;
	protected String DATADATE;
	protected String COUNTY;
	protected String TOWN;
	protected String CASESUBJ;
	protected String LOCATION;
	protected String LNDTRNSFARA;
	protected String ULUSE;
	protected String NLUSE;
	protected String NLANDTYPE;
	/**
	 * Because TRANSDATE is text, comparing two values with compareTo orders them character by
	 * character, not by date.
	 */
	protected String TRANSDATE;
	protected String CNTINFO;
	protected String BULDTRNSFFLRS;
	protected String BULDTOTFLRS;
	protected String BULDTYPE;
	protected String BULDMAINPUPS;
	protected String BULDMAINMTR;
	protected String BULDCOMPD;
	protected String BULDTRNSFARA;
	protected String BULD_R;
	protected String BULD_H;
	protected String BULD_BR;
	protected String BULD_CPM;
	protected String MANAGE;
	/**
	 * Price fields are text as well, so callers must parse them and handle null or unparsable
	 * input; for example, "1000" sorts before "900" if compared as strings.
	 */
	protected String TOTPRICE;
	protected String UNITPRICE;
	protected String PRKTYPE;
	protected String PRKTRNSFARA;
	protected String PRKTOTPRICE;
	protected String FURNITURE;
	protected String ADDRTYPE;
	protected String RANDOMADDR;
	/**
	 * X97 and Y97 are stored as given, with no link to LAT and LNG; setting one pair never updates
	 * the other.
	 */
	protected String X97;
	protected String Y97;
	/**
	 * LAT and LNG are strings too; any code that uses them as numbers must parse them first, and a
	 * null value fails there instead of here.
	 */
	protected String LAT;
	protected String LNG;

	/**
	 * Returns the stored Integer unchanged, which may be null when no value has been set.
	 */
	public Integer getID() {
		return ID;
	}
	/**
	 * Accepts null or any value without a check, and replaces the previous value outright.
	 */
	public void setID(Integer ID) {
		this.ID = ID;
	}
	public String getSOURCETYPE() {
		return SOURCETYPE;
	}
	public void setSOURCETYPE(String SOURCETYPE) {
		this.SOURCETYPE = SOURCETYPE;
	}
	public String getCASETYPE() {
		return CASETYPE;
	}
	public void setCASETYPE(String CASETYPE) {
		this.CASETYPE = CASETYPE;
	}
	public String getDATADATE() {
		return DATADATE;
	}
	public void setDATADATE(String DATADATE) {
		this.DATADATE = DATADATE;
	}
	public String getCOUNTY() {
		return COUNTY;
	}
	public void setCOUNTY(String COUNTY) {
		this.COUNTY = COUNTY;
	}
	public String getTOWN() {
		return TOWN;
	}
	public void setTOWN(String TOWN) {
		this.TOWN = TOWN;
	}
	public String getCASESUBJ() {
		return CASESUBJ;
	}
	public void setCASESUBJ(String CASESUBJ) {
		this.CASESUBJ = CASESUBJ;
	}
	public String getLOCATION() {
		return LOCATION;
	}
	public void setLOCATION(String LOCATION) {
		this.LOCATION = LOCATION;
	}
	public String getLNDTRNSFARA() {
		return LNDTRNSFARA;
	}
	public void setLNDTRNSFARA(String LNDTRNSFARA) {
		this.LNDTRNSFARA = LNDTRNSFARA;
	}
	public String getULUSE() {
		return ULUSE;
	}
	public void setULUSE(String ULUSE) {
		this.ULUSE = ULUSE;
	}
	public String getNLUSE() {
		return NLUSE;
	}
	public void setNLUSE(String NLUSE) {
		this.NLUSE = NLUSE;
	}
	public String getNLANDTYPE() {
		return NLANDTYPE;
	}
	public void setNLANDTYPE(String NLANDTYPE) {
		this.NLANDTYPE = NLANDTYPE;
	}
	public String getTRANSDATE() {
		return TRANSDATE;
	}
	public void setTRANSDATE(String TRANSDATE) {
		this.TRANSDATE = TRANSDATE;
	}
	public String getCNTINFO() {
		return CNTINFO;
	}
	public void setCNTINFO(String CNTINFO) {
		this.CNTINFO = CNTINFO;
	}
	public String getBULDTRNSFFLRS() {
		return BULDTRNSFFLRS;
	}
	public void setBULDTRNSFFLRS(String BULDTRNSFFLRS) {
		this.BULDTRNSFFLRS = BULDTRNSFFLRS;
	}
	public String getBULDTOTFLRS() {
		return BULDTOTFLRS;
	}
	public void setBULDTOTFLRS(String BULDTOTFLRS) {
		this.BULDTOTFLRS = BULDTOTFLRS;
	}
	public String getBULDTYPE() {
		return BULDTYPE;
	}
	public void setBULDTYPE(String BULDTYPE) {
		this.BULDTYPE = BULDTYPE;
	}
	public String getBULDMAINPUPS() {
		return BULDMAINPUPS;
	}
	public void setBULDMAINPUPS(String BULDMAINPUPS) {
		this.BULDMAINPUPS = BULDMAINPUPS;
	}
	public String getBULDMAINMTR() {
		return BULDMAINMTR;
	}
	public void setBULDMAINMTR(String BULDMAINMTR) {
		this.BULDMAINMTR = BULDMAINMTR;
	}
	public String getBULDCOMPD() {
		return BULDCOMPD;
	}
	public void setBULDCOMPD(String BULDCOMPD) {
		this.BULDCOMPD = BULDCOMPD;
	}
	public String getBULDTRNSFARA() {
		return BULDTRNSFARA;
	}
	public void setBULDTRNSFARA(String BULDTRNSFARA) {
		this.BULDTRNSFARA = BULDTRNSFARA;
	}
	public String getBULD_R() {
		return BULD_R;
	}
	public void setBULD_R(String BULD_R) {
		this.BULD_R = BULD_R;
	}
	public String getBULD_H() {
		return BULD_H;
	}
	public void setBULD_H(String BULD_H) {
		this.BULD_H = BULD_H;
	}
	public String getBULD_BR() {
		return BULD_BR;
	}
	public void setBULD_BR(String BULD_BR) {
		this.BULD_BR = BULD_BR;
	}
	public String getBULD_CPM() {
		return BULD_CPM;
	}
	public void setBULD_CPM(String BULD_CPM) {
		this.BULD_CPM = BULD_CPM;
	}
	public String getMANAGE() {
		return MANAGE;
	}
	public void setMANAGE(String MANAGE) {
		this.MANAGE = MANAGE;
	}
	public String getTOTPRICE() {
		return TOTPRICE;
	}
	public void setTOTPRICE(String TOTPRICE) {
		this.TOTPRICE = TOTPRICE;
	}
	public String getUNITPRICE() {
		return UNITPRICE;
	}
	public void setUNITPRICE(String UNITPRICE) {
		this.UNITPRICE = UNITPRICE;
	}
	public String getPRKTYPE() {
		return PRKTYPE;
	}
	public void setPRKTYPE(String PRKTYPE) {
		this.PRKTYPE = PRKTYPE;
	}
	public String getPRKTRNSFARA() {
		return PRKTRNSFARA;
	}
	public void setPRKTRNSFARA(String PRKTRNSFARA) {
		this.PRKTRNSFARA = PRKTRNSFARA;
	}
	public String getPRKTOTPRICE() {
		return PRKTOTPRICE;
	}
	public void setPRKTOTPRICE(String PRKTOTPRICE) {
		this.PRKTOTPRICE = PRKTOTPRICE;
	}
	public String getFURNITURE() {
		return FURNITURE;
	}
	public void setFURNITURE(String FURNITURE) {
		this.FURNITURE = FURNITURE;
	}
	public String getADDRTYPE() {
		return ADDRTYPE;
	}
	public void setADDRTYPE(String ADDRTYPE) {
		this.ADDRTYPE = ADDRTYPE;
	}
	public String getRANDOMADDR() {
		return RANDOMADDR;
	}
	public void setRANDOMADDR(String RANDOMADDR) {
		this.RANDOMADDR = RANDOMADDR;
	}
	public String getX97() {
		return X97;
	}
	public void setX97(String X97) {
		this.X97 = X97;
	}
	public String getY97() {
		return Y97;
	}
	public void setY97(String Y97) {
		this.Y97 = Y97;
	}
	public String getLAT() {
		return LAT;
	}
	public void setLAT(String LAT) {
		this.LAT = LAT;
	}
	public String getLNG() {
		return LNG;
	}
	/**
	 * Like every setter here, this one accepts null or empty text without a check.
	 */
	public void setLNG(String LNG) {
		this.LNG = LNG;
	}

}
