package com.galvilor.app.domain.model

enum class TaskStatus { TODO, IN_PROGRESS, DONE }
