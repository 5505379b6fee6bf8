/*
 * Both the data source and the repository are factories, so each lookup builds a new one. The
 * repository and the ViewModel take their constructor argument from get().
 */
package com.peldeno.djekke.bbeef

import com.lorvato.feedback.FeedbackViewModel
import com.solvora.nvnne.redle.FeedbackRepository
import com.solvora.nvnne.redle.asjjjkd.FeedbackRemoteDataSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin 提供的对象：意见反馈的 ViewModel、仓库和远程数据源 */
fun appModules() = listOf(module {
    factory { FeedbackRemoteDataSource() }
    factory { FeedbackRepository(get()) }
    viewModel { FeedbackViewModel(get()) }
})
