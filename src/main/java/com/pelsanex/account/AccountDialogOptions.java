/*
 * Declares no members; AccountDialogPresenter keeps a field of this type set to null.
 */
package com.pelsanex.account;

public final class AccountDialogOptions {
}
