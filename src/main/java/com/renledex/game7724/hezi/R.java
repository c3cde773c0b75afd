package com.renledex.game7724.hezi;

public final  class R {

}
