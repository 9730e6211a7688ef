package com.seltetro.sdk;

import android.content.Context;
import android.location.Location;

import com.squareup.moshi.Json;

import java.util.List;

@SuppressWarnings("unused")
class AroundMeBody extends ApiRequestBody {

  @Json(name = "around_me")
  List<AroundMeTrigger> triggers;

  AroundMeBody(Context context, Location location, boolean isAppInForeground,
      List<AroundMeTrigger> triggers, ActivityData geoMotion) {
    super(context, location, isAppInForeground, geoMotion);
    // The list passed in is stored as is, so later changes to it show up in this body.
    this.triggers = triggers;
  }
}
