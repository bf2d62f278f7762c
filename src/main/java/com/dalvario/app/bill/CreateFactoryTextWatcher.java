package com.dalvario.app.bill;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reruns the factory search on every text change, passing the full current query and the
 * activity's current city code; the before and after callbacks do nothing.
 */
final class CreateFactoryTextWatcher
  implements TextWatcher
{
  final CreateFactoryActivity activity;

  CreateFactoryTextWatcher(CreateFactoryActivity activity2)
  {
    this.activity = activity2;
  }

  public final void afterTextChanged(Editable editable)
  {
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    this.activity.loadFactories(text.toString(), this.activity.cityCode);
  }
}
