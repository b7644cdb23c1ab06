package com.uc.platform.home.feeds.ui.card;
