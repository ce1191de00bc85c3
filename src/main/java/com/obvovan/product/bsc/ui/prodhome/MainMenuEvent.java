/*
 * Maps each main-menu action to the activity it opens, so a click handler can turn an event into a
 * navigation Intent with createIntent instead of naming activity classes itself.
 */
package com.obvovan.product.bsc.ui.prodhome;

import android.content.Context;
import android.content.Intent;

import com.obvovan.product.bsc.activity.BarcodeActivity;
import com.obvovan.product.bsc.activity.ConsumablesActivity;
import com.obvovan.product.bsc.activity.DeviceStatusInfoActivity;
import com.obvovan.product.bsc.activity.PatternActivity;
import com.obvovan.product.bsc.activity.RecommendActivity;
import com.obvovan.product.bsc.activity.RecommendFabricActivity;
import com.obvovan.product.bsc.activity.SetupActivity;
import com.obvovan.product.bsc.activity.TroubleshootingActivity;
import com.obvovan.product.bsc.activity.WebViewActivity;

public enum  MainMenuEvent {

    RecommendFabric(RecommendFabricActivity.class), // 最適な布についてのアイコン押下時
    Recommend(RecommendActivity.class), // 最適なテンプレートについてのアイコン押下時
    DeviceStatusInfo(DeviceStatusInfoActivity.class), // 機械ステータス情報アイコン押下時
    Setup(SetupActivity.class), // セットアップ情報についてのアイコン押下時
    Troubleshooting(TroubleshootingActivity.class), // トラブルシューティングについてのアイコン押下時
    Consumables(ConsumablesActivity.class), // 消耗品顧客情報についてのアイコン押下時
    Pattern(PatternActivity.class), // パターンボタン選択
    WebView(WebViewActivity.class), //ホームラベル押下
    QR(BarcodeActivity.class), // QR ホームラベル押下
    /**
     * None is the one constant with no activity class behind it.
     */
    None(null);

    /**
     * Fixed per constant when the enum is built; the enum keeps no other state.
     */
    private final Class<?> activityClass;

    /**
     * 画面遷移 Class変数の設定
     *
     * @param className 遷移先のActivityクラス
     */
    MainMenuEvent(Class<?> className) {
        activityClass = className;
    }

    /**
     * 画面遷移用のIntent取得
     *
     * @param context コンテキスト
     * @return 画面遷移用のIntent
     */
    public Intent createIntent(Context context) {
        // Builds a new explicit Intent on each call and leaves starting it to the caller; for
        // example, Setup.createIntent(context) targets SetupActivity.
        return new Intent(context, activityClass);
    }


}
