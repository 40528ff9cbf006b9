// Stand-in for the MSA OAID SDK 1.0.x (com.bun.miitmdid, the miit_mdid aar), which no registry
// serves: what the SDK hands its listener to read the identifiers from.
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();

    void shutDown();
}
