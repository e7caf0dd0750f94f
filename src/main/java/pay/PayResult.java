/*
 * Splits an Alipay result string on semicolons into key={value} parts and keeps only the
 * resultStatus and memo values; both stay empty when a key is absent or its part is malformed.
 */
package pay;

/**
 * 支付宝返回结果：resultStatus={..};memo={..};result={..}，取状态码和说明
 */
public class PayResult {
	private final String raw;
	private String resultStatus = "";
	private String memo = "";

	public PayResult(String raw) {
		this.raw = raw == null ? "" : raw;
		parse();
	}

	public void parse() {
		for (String part : raw.split(";")) {
			int eq = part.indexOf("={");
			if (eq < 0 || !part.endsWith("}"))
				continue;
			// For memo={ok}, eq+2 skips the "={" and length-1 drops the closing brace, giving ok.
			String value = part.substring(eq + 2, part.length() - 1);
			String key = part.substring(0, eq).trim();
			if (key.equals("resultStatus"))
				resultStatus = value;
			else if (key.equals("memo"))
				memo = value;
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	// 提示信息：支付宝的说明，没有时为状态码
	public String getMessage() {
		return memo.equals("") ? resultStatus : memo;
	}
}
