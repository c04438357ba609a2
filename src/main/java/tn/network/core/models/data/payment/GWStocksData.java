package tn.network.core.models.data.payment;

import java.util.List;

import tn.network.core.models.data.payapi.Stock;

public class GWStocksData {
    private List<Stock> packagesListData;

    public List<Stock> getPackagesListData() {
        return packagesListData;
    }
}
