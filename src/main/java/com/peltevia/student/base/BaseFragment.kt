/*
 * Empty support-library Fragment base that the app's fragments can extend.
 */
package com.peltevia.student.base

import android.support.v4.app.Fragment

open class BaseFragment:Fragment() {
}
