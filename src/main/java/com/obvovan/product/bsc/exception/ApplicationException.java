package com.obvovan.product.bsc.exception;

/**
 * アプリ固有の例外クラスです。
 *
 */
public class ApplicationException extends RuntimeException {

    // フィールド
    private String errorCode;

    /**
     * コンストラクタ
     */
    public ApplicationException() {

    }

    /**
     * コンストラクタ
     *
     * @param message 例外の詳細を記したメッセージ
     */
    public ApplicationException(String message) {
        super(message);
    }

    /**
     * コンストラクタ
     *
     * @param message 例外の詳細を記したメッセージ
     * @param errCode エラーコード
     */
    public ApplicationException(String message, String errCode) {
        super(message);
        // errorCode stays null for the constructors that take no errCode.
        setErrorCode(errCode);
    }

    /**
     * コンストラクタ
     *
     * @param message 例外の詳細を記したメッセージ
     * @param cause   スローされる例外を知らせるここれの原因
     * @param errCode エラーコード
     */
    public ApplicationException(String message, Throwable cause,
                                String errCode) {
        super(message, cause);
        setErrorCode(errCode);
    }

    /**
     * Returns null unless an errCode was passed to a constructor or to setErrorCode.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
