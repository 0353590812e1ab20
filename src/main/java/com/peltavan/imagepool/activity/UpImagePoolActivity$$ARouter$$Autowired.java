/*
 * Injects the ARouter "form" int extra into an UpImagePoolActivity's form field, and keeps the
 * field's current value when the intent carries no such extra.
 */
package com.peltavan.imagepool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpImagePoolActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpImagePoolActivity substitute = (UpImagePoolActivity)target;
    substitute.form = substitute.getIntent().getIntExtra("form", substitute.form);
  }
}
