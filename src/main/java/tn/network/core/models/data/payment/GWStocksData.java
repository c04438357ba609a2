/*
 * Wraps a list of string ids, which is null when it was not sent.
 */
package tn.network.core.models.data.payment;

import java.util.List;

/**
 * The Google Play SKUs of the packages on sale.
 */
public class GWStocksData {
    private List<String> packagesListData;

    public List<String> getPackagesListData() {
        return packagesListData;
    }
}
