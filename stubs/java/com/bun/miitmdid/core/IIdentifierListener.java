// Stand-in for the MSA OAID SDK 1.0.x (com.bun.miitmdid, the miit_mdid aar), which no registry
// serves: the callback that receives the identifiers.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
