/*
 * Turns a SAP ResultEntity into a success flag and a message. Query calls get a loose check on
 * Tag, and commit calls a stricter one that also reads the output fields.
 */
package com.belvodex.hmp_007.vo.entity;

import com.belvodex.hmp_007.sap.ResultEntity;

import java.util.Map;

/**
 * SAP 调用结果：是否成功及说明
 */
public class CommitResult {
	private boolean succeed;
	private String content;

	public CommitResult(boolean succeed, String content) {
		this.succeed = succeed;
		this.content = content;
	}

	/**
	 * 查询类调用：Tag 为 "1" 即成功，说明取 Message
	 */
	public static CommitResult genResult(ResultEntity resultEntity) {
		// A null Tag compares false, so the result fails with Message; on success content is
		// empty.
		boolean ok = "1".equals(resultEntity.getTag());
		return new CommitResult(ok, ok ? "" : resultEntity.getMessage());
	}

	/**
	 * 提交类调用：Tag 为 "1" 且输出参数 RETVAL 为 "S" 才算成功，说明取 RETMSG
	 */
	public static CommitResult genResultDetail(ResultEntity resultEntity) {
		if (!"1".equals(resultEntity.getTag()) || resultEntity.getResult() == null
				|| resultEntity.getResult().getOutField() == null) {
			return new CommitResult(false, resultEntity.getMessage());
		}
		Map<String, String> outField = resultEntity.getResult().getOutField();
		// Example: Tag "1", RETVAL "E" and RETMSG "locked" give (false, "locked"); a missing
		// RETMSG leaves content null.
		return new CommitResult("S".equals(outField.get("RETVAL")), outField.get("RETMSG"));
	}

	public boolean isSucceed() {
		return succeed;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
