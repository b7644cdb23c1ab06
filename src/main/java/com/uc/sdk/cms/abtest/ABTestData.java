/*
 * Holds one resource code's A/B test ids as joined strings. Equality and hashing use only resCode,
 * so two objects with the same code but different ids compare equal. isValid needs all three
 * strings to be non-empty.
 */
package com.uc.sdk.cms.abtest;

import com.uc.sdk.cms.utils.StringUtils;

public class ABTestData {
	private String resCode;
	private String testIds;
	private String testDataIds;

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public String getResCode() {
		return resCode;
	}

	public String getTestId() {
		return testIds;
	}

	public String getTestDataId() {
		return testDataIds;
	}

	public void setTestIds(String testIds) {
		this.testIds = testIds;
	}

	public void setTestDataIds(String testDataIds) {
		this.testDataIds = testDataIds;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ABTestData)) {
			return false;
		}
		ABTestData testData = (ABTestData)o;
		// A null resCode equals only another null resCode, which matches hashCode returning 0 for
		// null.
		if (resCode != null) {
			return resCode.equals(testData.resCode);
		} else {
			return testData.resCode == null;
		}
	}

	@Override
	public int hashCode() {
		if (resCode != null) {
			return resCode.hashCode();
		} else {
			return 0;
		}
	}

	public boolean isValid() {
		return StringUtils.isNotEmpty(resCode) && StringUtils.isNotEmpty(testDataIds) && StringUtils.isNotEmpty(testIds);
	}
}
