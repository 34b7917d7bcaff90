/*
 * Holds an agent's profile and account status: identity, shop, role, validation result, contact
 * details, three Integer counters and sign-in state. Apart from two constructors and toString,
 * only plain getters and setters touch the fields.
 */
package com.renvora.agent.bean;

public class AgentBean {

	private int uid;
	private String uname;
	private String uphoto;
	private int ushopid;
	private String urole;
	private String validateResult;
   private String ushopName;
   private String ushopAddress;
   private String uexpertise;
   private String ugender;
   private String uphone;
   private String ucompanyname;
   /**
    * These counters are boxed Integers, so unlike uid and ushopid they are null when never set,
    * and unboxing them then throws NullPointerException.
    */
   private Integer uHouseNewsNum;
   private Integer uCustNewsNum;

   private Integer uAfficheNum;


	/**
	 * nexSignInPoint and point are Strings, so callers parse them before doing any arithmetic.
	 */
	private boolean hasSignIn;
	private String nexSignInPoint;
	private String point;

	public boolean getHasSignIn() {
		return hasSignIn;
	}

	public void setHasSignIn(boolean hasSignIn) {
		this.hasSignIn = hasSignIn;
	}

	public String getNexSignInPoint() {
		return nexSignInPoint;
	}

	public void setNexSignInPoint(String nexSignInPoint) {
		this.nexSignInPoint = nexSignInPoint;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public Integer getuHouseNewsNum() {
		return uHouseNewsNum;
	}
	public Integer getuCustNewsNum() {
		return uCustNewsNum;
	}

	public void setuHouseNewsNum(Integer uHouseNewsNum) {
		this.uHouseNewsNum = uHouseNewsNum;
	}
	public void setuCustNewsNum(Integer uCustNewsNum) {
		this.uCustNewsNum = uCustNewsNum;
	}



	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUphoto() {
		return uphoto;
	}

	public void setUphoto(String uphoto) {
		this.uphoto = uphoto;
	}

	public int getUshopid() {
		return ushopid;
	}

	public void setUshopid(int ushopid) {
		this.ushopid = ushopid;
	}

	public String getUrole() {
		return urole;
	}

	public void setUrole(String urole) {
		this.urole = urole;
	}

	public String getValidateResult() {
		return validateResult;
	}

	public void setValidateResult(String validateResult) {
		this.validateResult = validateResult;
	}
	
	/**
	 * Leaves every field at its default of 0, false or null, so values are filled in through the
	 * setters.
	 */
	public AgentBean() {

	}
	
	

	public void setUshopName(String ushopName) {
		this.ushopName = ushopName;
	}

	public String getUshopName() {
		return ushopName;
	}

	public void setUshopAddress(String ushopAddress) {
		this.ushopAddress = ushopAddress;
	}

	public String getUshopAddress() {
		return ushopAddress;
	}

	public void setUexpertise(String uexpertise) {
		this.uexpertise = uexpertise;
	}

	public String getUexpertise() {
		return uexpertise;
	}

	public void setUgender(String ugender) {
		this.ugender = ugender;
	}

	public String getUgender() {
		return ugender;
	}

	public void setUphone(String uphone) {
		this.uphone = uphone;
	}

	public String getUphone() {
		return uphone;
	}

	/**
	 * Sets only the six identity fields. Shop, contact, counter and sign-in fields stay at their
	 * defaults.
	 */
	public AgentBean(int uid, String uname, String uphoto, int ushopid, String urole,
			String validateResult) {
		super();
		this.uid = uid;
		this.uname = uname;
		this.uphoto = uphoto;
		this.ushopid = ushopid;
		this.urole = urole;
		this.validateResult = validateResult;
	}

	public void setUcompanyname(String ucompanyname) { this.ucompanyname = ucompanyname; }

    /**
     * Leaves out validateResult, hasSignIn, nexSignInPoint and point, so those never appear in
     * this string.
     */
    @Override
	public String toString() {
		return "AgentBean [uid=" + uid + ", uname=" + uname + ", uphoto="
				+ uphoto + ", ushopid=" + ushopid + ", urole=" + urole
				+ ", ushopName=" + ushopName + ", ushopAddress="
				+ ushopAddress + ", uexpertise=" + uexpertise + ", ugender="
				+ ugender + ", uphone=" + uphone + ", ucompanyname=" + ucompanyname + ", uHouseNewsNum="
				+ uHouseNewsNum + ", uCustNewsNum=" + uCustNewsNum + ", uAfficheNum=" + uAfficheNum + "]";
	}

	public String getUcompanyname() { return ucompanyname;  }

	public Integer getuAfficheNum() {
		return uAfficheNum;
	}

	public void setuAfficheNum(Integer uAfficheNum) {
		this.uAfficheNum = uAfficheNum;
	}
}
