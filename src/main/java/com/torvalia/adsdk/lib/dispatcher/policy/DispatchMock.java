/*
 * Holds a mock package name and two mock app ids as public fields. check requires all three to be
 * non-empty, and equals and hashCode compare all three null-safely so instances can serve as map
 * keys or be compared by value.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import android.text.TextUtils;

/***
 * 用于 mock 的包名及应用 ID。
 */
public class DispatchMock {

    @Override
    public String toString() {
        return "DispatchMock{" +
                "mockPackageName='" + mockPackageName + '\'' +
                ", mockCsjAppId='" + mockCsjAppId + '\'' +
                ", mockGdtAppId='" + mockGdtAppId + '\'' +
                '}';
    }

    public String mockPackageName;
    public String mockCsjAppId;
    public String mockGdtAppId;

    /**
     * TextUtils.isEmpty treats null and "" alike, so any unset field makes this false.
     */
    public boolean check() {
        return !TextUtils.isEmpty(mockPackageName) &&
               !TextUtils.isEmpty(mockCsjAppId) &&
                !TextUtils.isEmpty(mockGdtAppId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class comparison, so an instance of a subclass never equals a
        // DispatchMock.
        if (o == null || DispatchMock.class != o.getClass()) return false;

        DispatchMock that = (DispatchMock) o;

        if (mockPackageName != null ? !mockPackageName.equals(that.mockPackageName) : that.mockPackageName != null)
            return false;
        if (mockCsjAppId != null ? !mockCsjAppId.equals(that.mockCsjAppId) : that.mockCsjAppId != null)
            return false;
        return mockGdtAppId != null ? mockGdtAppId.equals(that.mockGdtAppId) : that.mockGdtAppId == null;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0 and the results are combined with the multiplier 31, which
        // matches equals treating two nulls as equal. For example, all three fields null gives a
        // hash of 0.
        int result = mockPackageName != null ? mockPackageName.hashCode() : 0;
        result = 31 * result + (mockCsjAppId != null ? mockCsjAppId.hashCode() : 0);
        result = 31 * result + (mockGdtAppId != null ? mockGdtAppId.hashCode() : 0);
        return result;
    }
}
