package com.pellevel.movie;

public final class R {
}
