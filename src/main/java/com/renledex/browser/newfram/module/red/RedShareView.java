/*
 * Marker view interface for the share screen, adding nothing to IBaseView.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.IBaseView;

public interface RedShareView extends IBaseView{
}
