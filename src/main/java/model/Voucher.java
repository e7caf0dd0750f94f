/*
 * Immutable record of one voucher, with all seven fields held as strings, dates, face value and
 * recharge status included. No parsing or validation happens here. The password is stored as given
 * and returned by getPassword. Because every constructor parameter is a String, swapping two
 * arguments still compiles, so callers must follow the declared order.
 */
package model;

// 云劵：卡号、密码、生成日期、面值、充值状态、充值用户、充值日期
public class Voucher {
	private final String code;
	private final String password;
	private final String date;
	private final String faceValue;
	private final String rechargeStatus;
	private final String rechargeUser;
	private final String rechargeDate;

	public Voucher(String code, String password, String date, String faceValue,
			String rechargeStatus, String rechargeUser, String rechargeDate) {
		this.code = code;
		this.password = password;
		this.date = date;
		this.faceValue = faceValue;
		this.rechargeStatus = rechargeStatus;
		this.rechargeUser = rechargeUser;
		this.rechargeDate = rechargeDate;
	}

	public String getCode() {
		return code;
	}

	public String getPassword() {
		return password;
	}

	public String getDate() {
		return date;
	}

	public String getFaceValue() {
		return faceValue;
	}

	public String getRechargeStatus() {
		return rechargeStatus;
	}

	public String getRechargeUser() {
		return rechargeUser;
	}

	public String getRechargeDate() {
		return rechargeDate;
	}
}
