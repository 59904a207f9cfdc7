package com.norvabex.sspsdk;

/**
 * The signed-in user, for targeting: age in years, gender "M" or "F".
 */
public final class UserInfo {
    private final String userId;
    private final int age;
    private final String gender;

    public UserInfo(String userId, int age, String gender) {
        this.userId = userId;
        this.age = age;
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }
}
