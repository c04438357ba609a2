/*
 * Holds one package offer: sku, price, period type and length, title and description. It also
 * holds values that can be overwritten after loading: per-period and per-day amounts, discount,
 * the default and intro marks, and an int image description. periodInDays, packageTitle and
 * description have no setters.
 */
package tn.network.core.models.data.payapi;

/**
 * A purchasable package; the app rewrites some display values (amounts per period, discount).
 */
public class Stock {
    private String sku;
    private double amount;
    private String periodType;
    private int periodInDays;
    private String packageTitle;
    private String description;
    private boolean isDefault;
    /**
     * Kept as a String rather than a number, so any formatting is done by whoever sets it.
     */
    private String discount;
    /**
     * Stored independently of amount and periodInDays, and nothing here recomputes it. Code that
     * changes amount must set it as well: for example, an amount of 30 over 30 days needs
     * amountPerDay set to 1 by the caller.
     */
    private double amountPerPeriod;
    private double amountPerDay;
    private boolean isIntro;
    private int imageDescription;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public int getPeriodInDays() {
        return periodInDays;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getDescription() {
        return description;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public double getAmountPerPeriod() {
        return amountPerPeriod;
    }

    public void setAmountPerPeriod(double amountPerPeriod) {
        this.amountPerPeriod = amountPerPeriod;
    }

    public double getAmountPerDay() {
        return amountPerDay;
    }

    public void setAmountPerDay(double amountPerDay) {
        this.amountPerDay = amountPerDay;
    }

    public boolean isIntro() {
        return isIntro;
    }

    public void setIsIntro(boolean isIntro) {
        this.isIntro = isIntro;
    }

    public int getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(int imageDescription) {
        this.imageDescription = imageDescription;
    }
}
