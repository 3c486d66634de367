/*
 * A plain data holder of forty text fields, each exposed through one getter and one setter with no
 * checks, conversion or derived values. Instances fill the transaction, movie and campaign lists
 * of UserCenterState, so one shape serves every entry in those lists, and any field an entry lacks
 * simply stays null.
 */
package com.pellevel.fgBean;

/**
 * No constructor sets defaults, so every getter returns null until its setter runs; there is no
 * equals or hashCode override, so two beans with equal fields still compare as different objects.
 */
public class UserCenterDetailBean {

	/**
	 * Identifier fields such as this one are held as strings, so matching two ids means string
	 * equality, where "7" and "07" differ.
	 */
	private String caus_id;
	private String coup_id;
	/**
	 * Numeric-looking values such as this count and the amount below are kept as strings, so
	 * callers must parse them and handle null, empty or non-numeric text themselves.
	 */
	private String count;
	private String amount;
	private String type;
	private String state;
	private String campid;
	private String name;
	private String tranid;
	private String tid;
	/**
	 * Time values here and in time are stored as raw strings with no format enforced, so any
	 * comparison or display formatting happens in the caller.
	 */
	private String endtime;
	private String hall;
	private String rid;
	private String sequenceid;
	private String cotice;
	private String fname;
	private String length;
	private String sump;
	private String content;
	private String addr;
	private String provider;
	private String paytype;
	private String trailor;
	private String director;
	private String cname;
	private String movid;
	private String time;
	/**
	 * url, pics and coupon_url are kept exactly as given; nothing here checks that they are
	 * well-formed.
	 */
	private String url;
	private String unitp;
	private String mobile;
	private String coup_use;
	private String pics;
	private String coupon_url;
	private String wantsee;
	private String popularity;
	private String average;
	private String et;
	/**
	 * ispic and isHot are strings rather than booleans, so a caller testing them must compare text
	 * and treat null as a separate case.
	 */
	private String ispic;
	private String isHot;
	private String validcode;

	/**
	 * Getters hand back the stored string directly; since strings are immutable, callers cannot
	 * change the bean through them.
	 */
	public String getAddr() {
		return addr;
	}

	public String getAmount() {
		return amount;
	}

	public String getAverage() {
		return average;
	}

	public String getCampid() {
		return campid;
	}

	public String getCaus_id() {
		return caus_id;
	}

	public String getCname() {
		return cname;
	}

	public String getContent() {
		return content;
	}

	public String getCotice() {
		return cotice;
	}

	public String getCount() {
		return count;
	}

	public String getCoup_id() {
		return coup_id;
	}

	public String getCoup_use() {
		return coup_use;
	}

	public String getCoupon_url() {
		return coupon_url;
	}

	public String getDirector() {
		return director;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getEt() {
		return et;
	}

	public String getFname() {
		return fname;
	}

	public String getHall() {
		return hall;
	}

	public String getIsHot() {
		return isHot;
	}

	public String getIspic() {
		return ispic;
	}

	public String getLength() {
		return length;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMovid() {
		return movid;
	}

	public String getName() {
		return name;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getPics() {
		return pics;
	}

	public String getPopularity() {
		return popularity;
	}

	public String getProvider() {
		return provider;
	}

	public String getRid() {
		return rid;
	}

	public String getSequenceid() {
		return sequenceid;
	}

	public String getState() {
		return state;
	}

	public String getSump() {
		return sump;
	}

	public String getTid() {
		return tid;
	}

	public String getTime() {
		return time;
	}

	public String getTrailor() {
		return trailor;
	}

	public String getTranid() {
		return tranid;
	}

	public String getType() {
		return type;
	}

	public String getUnitp() {
		return unitp;
	}

	public String getUrl() {
		return url;
	}

	public String getValidcode() {
		return validcode;
	}

	public String getWantsee() {
		return wantsee;
	}

	/**
	 * Setters store the reference they receive as is, so passing null clears a field and nothing
	 * is trimmed or validated.
	 */
	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public void setCampid(String campid) {
		this.campid = campid;
	}

	public void setCaus_id(String caus_id) {
		this.caus_id = caus_id;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCotice(String cotice) {
		this.cotice = cotice;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCoup_id(String coup_id) {
		this.coup_id = coup_id;
	}

	public void setCoup_use(String coup_use) {
		this.coup_use = coup_use;
	}

	public void setCoupon_url(String coupon_url) {
		this.coupon_url = coupon_url;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setEt(String et) {
		this.et = et;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public void setIspic(String ispic) {
		this.ispic = ispic;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMovid(String movid) {
		this.movid = movid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setSequenceid(String sequenceid) {
		this.sequenceid = sequenceid;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSump(String sump) {
		this.sump = sump;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTrailor(String trailor) {
		this.trailor = trailor;
	}

	public void setTranid(String tranid) {
		this.tranid = tranid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnitp(String unitp) {
		this.unitp = unitp;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setValidcode(String validcode) {
		this.validcode = validcode;
	}

	public void setWantsee(String wantsee) {
		this.wantsee = wantsee;
	}

}
