// Stand-in for PolyScope's DialogReturnValue.
package com.ur.swing.dialog;

public enum DialogReturnValue {
	YES, NO, CANCEL
}
