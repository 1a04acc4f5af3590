/*
 * Stand-in for the global SDK's analytics account record (see Yodo1GlobalSDK).
 */
package com.drateno.gsdk.utility;

public class Yodo1DMPAccount {
    /** Index 0 is the anonymous account. */
    public enum AccountType {
        Anonymous, Registered
    }

    /** Index 0 is unknown. */
    public enum Gender {
        Unknown, Male, Female
    }

    private String accountId;
    private String accountName;
    private AccountType accountType = AccountType.Anonymous;
    private int age;
    private String gameServer;
    private Gender gender = Gender.Unknown;
    private int level;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGameServer() {
        return gameServer;
    }

    public void setGameServer(String gameServer) {
        this.gameServer = gameServer;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
