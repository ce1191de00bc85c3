/*
 * Callback contract with one method that carries a Model and one that carries nothing.
 */
package com.obvovan.product.bsc;

import com.obvovan.product.bsc.model.Model;

public interface ReturnInterface {
    void onModelReturned(Model model);
    void onReturn();
}
